package com.ixravik.customviews;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.http.HttpServletResponse;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 * API to automate creation of discloser of parameters.
 */
public class ParamsDiscloser {
	
	/*
	 * XML document for the discloser
	 */
	private Document document=null;
	
	/**
	 * Adds param to this discloser
	 * @param name - name of a parameter
	 * @param values - possible values
	 * @param effect - its effect on the output
	 * @param defaultValue - the value by default - if parameter is not present in the request
	 */
	public void addParam(String name, String values, String effect, String defaultValue){
		// Every call appends a new parameter element, so adding the same name twice lists it
		// twice.
		Element parameterEl=DocumentHelper.createElement("parameter");
		Element element=parameterEl.addElement("name");
		element.setText(name);
		element=parameterEl.addElement("values");
		element.setText(values);
		element=parameterEl.addElement("effect");
		element.setText(effect);
		element=parameterEl.addElement("default");
		element.setText(defaultValue);
		this.document.getRootElement().add(parameterEl);
	}
	
	/**
	 * Streams XML data to output stream 
	 * @param outputStream - stream to write to
	 * @throws IOException
	 */
	public void streamXML(OutputStream outputStream) throws IOException{
		OutputFormat format = OutputFormat.createPrettyPrint();
		XMLWriter writer = new XMLWriter( outputStream, format );
		writer.write( document );
		writer.close();
		// The caller's stream is closed as well, so nothing more can be written to it. When called
		// from main, this closes System.out.
		outputStream.close();
	}
	
	/**
	 * Convenience method to write server response
	 * @param response response servlet response
	 * @throws IOException
	 */
	public void streamXML(HttpServletResponse response) throws IOException{
		// The content type is set before the output stream is taken and written, while the
		// response is not yet committed.
		response.setContentType("text/xml");
		streamXML(response.getOutputStream());
	}
	
	public static void main(String args[]){
		ParamsDiscloser disc=new ParamsDiscloser();
		disc.addParam("size", "1 - 100","Defines how many thingies appear", "5");
		try {
			disc.streamXML(System.out);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public ParamsDiscloser(){
		document=DocumentHelper.createDocument();
		// Every discloser starts with the categoryId parameter, listed before any the caller adds.
		Element rootElement=DocumentHelper.createElement("parameterInfo");
		document.setRootElement(rootElement);
		rootElement.addComment("This XML document describes the HTTP parameters accepted at this URL");
		// add those parameters by default to any view
		this.addParam("categoryId", "integer", "Filters by category", "Uses the root category");
	}
}
