/*
 * Loads a WSDL from a URL into two library views: a legacy facade that lists the bindings, and a
 * parsed Wsdl that finds a binding by local name and then an operation inside it. Binding names
 * feed the operation lookup, and each binding and operation pair feeds the sample request and SOAP
 * action lookups. Errors during construction are only printed and can leave the fields null, so
 * later calls then fail.
 */
package com.talvalia;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.wsdl.Binding;
import javax.wsdl.BindingOperation;
import javax.wsdl.WSDLException;
import javax.xml.namespace.QName;

import org.reficio.ws.builder.SoapBuilder;
import org.reficio.ws.builder.SoapOperation;
import org.reficio.ws.builder.core.Wsdl;
import org.reficio.ws.legacy.SoapLegacyFacade;

public class Parser {
    private SoapLegacyFacade facade;
    private Wsdl wsdl;
    String wsdlUrl;
    
    public static void main(String[] args)throws Exception {
    	// With no argument, the built-in service URL is used.
    	String url = args.length > 0 ? args[0] : "http://wsf.cdyne.com/WeatherWS/Weather.asmx?wsdl";
    	Parser p = new Parser(url);
    	for(String b:p.getBindingNames()){
    		for(String op :p.getOperationNames(b)){
    			System.out.println(p.getSampleRequest(b, op));
    			System.out.println(p.getSoapActionName(b, op));
    		}
    	}
    }
    
    public Parser(String url){
    	this.wsdlUrl = url;
    	// The URL object is built first, so a malformed URL skips both assignments.
    	try {
    	facade = new SoapLegacyFacade(new URL(url));
    	wsdl = Wsdl.parse(url);

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (WSDLException e) {
			e.printStackTrace();
		}
    }
    
    public List<String> getBindingNames(){
    	List<String> names = new ArrayList<String>();
    	List<QName> list = facade.getBindingNames();
    	for(QName n: list){
    		// Only the local part is kept, so two bindings from different namespaces with the same
    		// local name appear as duplicates.
    		names.add(n.getLocalPart());
    	}
    	return names;
    }


    
    public List<String> getOperationNames(String bindingName){
    	List<String> names = new ArrayList<String>();
    	// The binding is matched by local name alone, which fits the names returned by
    	// getBindingNames.
    	SoapBuilder builder = wsdl.binding().localPart(bindingName).find();
    	Binding binding = builder.getBinding();
    	List<BindingOperation> ops = binding.getBindingOperations();
    	for(BindingOperation op: ops){
    		names.add(op.getName());
    	}
    	return names;
    	
    }
    
    public String getSampleRequest(String bindingName, String operationName){
    	SoapBuilder builder = wsdl.binding().localPart(bindingName).find();
    	SoapOperation operation;
		try {
			operation = builder.operation().name(operationName).find();
	    	// Any exception in finding the operation or building the message falls through to an
	    	// empty string.
	    	return builder.buildInputMessage(operation);
		} catch (Exception e) {
			// operation not found or request could not be built: fall back to an empty request
		}
		return "";
    	
    }
    
    public String getSoapActionName(String bindingName, String operationName){
    	SoapBuilder builder = wsdl.binding().localPart(bindingName).find();
    	SoapOperation operation;
		try {
			operation = builder.operation().name(operationName).find();
			// The action string is returned as declared for the operation in the binding.
			return operation.getSoapAction();
		} catch (Exception e) {
			// operation not found: fall back to an empty action
		}
		return "";
    	
    }
    
    
}
