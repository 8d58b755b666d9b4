/**
 * Sets welding.xsd as the namespace for this package's XML types and root element.
 */
@XmlSchema(namespace = "welding.xsd")
package com.belmeza.binding.welding;

import javax.xml.bind.annotation.XmlSchema;
