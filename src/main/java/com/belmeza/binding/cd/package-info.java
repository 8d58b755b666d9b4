/**
 * Sets the default XML namespace JAXB applies to this package's bound types.
 */
@XmlSchema(namespace = "collision-items.xsd")
package com.belmeza.binding.cd;

import javax.xml.bind.annotation.XmlSchema;
