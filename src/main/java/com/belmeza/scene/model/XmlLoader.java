/*
 * Turns an XML resource into a JAXB element validated against a schema, returning every outcome,
 * success or failure, as a Tagged result with a level, code, detail text and optional cause
 * instead of throwing. The schema and unmarshaller are built once in the constructor; load checks
 * that both exist, installs or resets the validation handler, then parses through a StAX reader
 * and maps each kind of failure to a result code.
 */
package com.belmeza.scene.model;

import com.belmeza.file.Resource;
import com.belmeza.logging.Level2;
import com.belmeza.logging.Tagged;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

public class XmlLoader {
  private Schema                    schema;
  private Unmarshaller              unmarshaller;
  private ValidationHandler         eventHandler;
  private String                    contextPath;
  private URL                       schemaUrl;

  /**
   * Construction does not throw: a schema or context that fails to load leaves its field null, and
   * load reports it.
   */
  public XmlLoader(String context,URL schemaPath){
    contextPath=context;
    schemaUrl=schemaPath;
    schema=loadSchema(schemaUrl);
    unmarshaller=createUnmarshaller(context,schema);
  }

  @SuppressWarnings("unchecked")
  public Tagged<JAXBElement,Resource,ResultStatus> load(Resource resource) {
    // Checks run in this order, so a null resource is reported before a missing unmarshaller or
    // schema.
    if(resource==null) {
      return buildResult(Level2.ERROR,null,resource,ResultCode.INVALID_XML_SOURCE,"NULL",null);
    } else if(unmarshaller==null){
      return buildResult(Level2.ERROR,null,resource,ResultCode.UNMARSHALLER_ERROR,contextPath,null);
    } else if(schema==null) {
      return buildResult(Level2.ERROR,null,resource,ResultCode.MISSING_VALIDATION_SCHEMA,schemaUrl,null);
    }

    try {
      ensureEventHandler();
      try(InputStream input=resource.open()) {
      // parse without resolving DTDs or external entities
      XMLInputFactory factory=XMLInputFactory.newInstance();
      // Turning off DTD support and external entities keeps the parser from reading any document
      // beyond the given stream.
      factory.setProperty(XMLInputFactory.SUPPORT_DTD,false);
      factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES,false);
      XMLStreamReader reader=factory.createXMLStreamReader(new BufferedInputStream(input));
      Object obj=unmarshaller.unmarshal(reader);
      // Only a JAXBElement counts as success; a bound root class returned directly by unmarshal is
      // reported as EMPTY_DATA.
      if(obj==null||!(obj instanceof JAXBElement)) {
        return buildResult(Level2.ERROR,null,resource,ResultCode.EMPTY_DATA,"EMPTY",null);
      }else{
        JAXBElement rootElement=(JAXBElement)obj;
        return buildResult(Level2.INFO,rootElement,resource,ResultCode.SUCCESS,rootElement.getName(),null);
      }
      }
    } catch(UnmarshalException e){
      // The detail is the location of the latest validation event, possibly from an earlier call,
      // or null if none has occurred.
      return buildResult(Level2.ERROR,null,resource,ResultCode.XML_READ_ERROR,eventHandler.lastLocator,e);
    }
    catch(JAXBException e) {
      return buildResult(Level2.ERROR,null,resource,ResultCode.XML_READ_ERROR,eventHandler.lastLocator,e);
    } catch(IOException e) {
      return buildResult(Level2.ERROR,null,resource,ResultCode.IO_ERROR,"INPUT STREAM",e);
    } catch(Exception e){
      // Anything else, such as a stream error from creating the reader, becomes XML_READ_ERROR
      // with no detail.
      return buildResult(Level2.ERROR,null,resource,ResultCode.XML_READ_ERROR,null,e);
    }
  }

  private Tagged<JAXBElement,Resource,ResultStatus> buildResult(Level2 state,JAXBElement model,Resource resource,
                                                              ResultCode statusCode,Object param,Throwable cause){
    String details=param!=null?param.toString():null;
    ResultStatus status=new ResultStatus(statusCode,details);
    return new Tagged<JAXBElement,Resource,ResultStatus>(model,resource,status,state,cause);
  }

  private Unmarshaller createUnmarshaller(String context,Schema scm) {
    Unmarshaller u;
    try{
      // Any failure is printed and yields null; the schema is attached only when one was loaded.
      u=JAXBContext.newInstance(context).createUnmarshaller();
      if(scm!=null) {
        u.setSchema(scm);
      }
    } catch(Exception exc) {
      u=null;
      exc.printStackTrace();
    }
    return u;
  }

  /**
   * A null URL or a schema that fails to parse yields null, which load then reports as
   * MISSING_VALIDATION_SCHEMA.
   */
  private Schema loadSchema(URL url) {
    if(url==null) {
      return null;
    } else {
      SchemaFactory sf=SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
      try {
        return sf.newSchema(url);
      } catch(SAXException exc) {
        return null;
      }
    }
  }

  private void ensureEventHandler() throws JAXBException {
    // Installed on first use, then reset on each later load, so hasErrors reflects only the
    // current call.
    if(eventHandler==null) {
      ValidationHandler handler=new ValidationHandler(this);
      unmarshaller.setEventHandler(handler);
      eventHandler=handler;
    } else {
      eventHandler.reset();
    }
  }
}
