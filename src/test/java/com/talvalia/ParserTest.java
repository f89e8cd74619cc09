/*
 * Checks a Parser built from a local WSDL stub: its binding and operation lists, per-binding
 * sample requests and SOAP actions, what unknown names give, and what its main method prints.
 * JUnit creates a new test instance, and so a new parser, for each test.
 */
package com.talvalia;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Test;
import org.reficio.ws.SoapBuilderException;

public class ParserTest {
    static final String URL = "file:stubs/Weather.wsdl";
    Parser p = new Parser(URL);

    @Test
    public void mainPrintsEachOperationsRequestThenItsSoapAction() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Stdout goes to a buffer so main's printing can be checked; the finally restores it even
        // if main throws.
        System.setOut(new PrintStream(buf));
        try {
            Parser.main(new String[] { URL });
        } finally {
            System.setOut(out);
        }
        // Each check needs a closing envelope tag, a newline, the action urn:weather/<op> and
        // another newline, so each action must be printed right after its request, under both
        // envelope prefixes.
        for (String op : new String[] { "GetCityWeather", "GetZipForecast" })
            for (String env : new String[] { "soapenv", "soap" })
                assertTrue(buf.toString().contains("</" + env + ":Envelope>\nurn:weather/" + op + "\n"));
    }

    @Test
    public void listsBindingsAndTheirOperations() {
        assertEquals(Arrays.asList("WeatherSoap", "WeatherSoap12"), p.getBindingNames());
        assertEquals(Arrays.asList("GetCityWeather", "GetZipForecast"), p.getOperationNames("WeatherSoap12"));
    }

    @Test
    public void sampleRequestUsesTheBindingsSoapVersion() {
        String soap11 = p.getSampleRequest("WeatherSoap", "GetCityWeather");
        assertTrue(soap11.contains("http://schemas.xmlsoap.org/soap/envelope/") && soap11.contains("<City>"));
        String soap12 = p.getSampleRequest("WeatherSoap12", "GetZipForecast");
        assertTrue(soap12.contains("http://www.w3.org/2003/05/soap-envelope") && soap12.contains("<Zip>"));
    }

    @Test
    public void givesTheOperationsSoapAction() {
        assertEquals("urn:weather/GetZipForecast", p.getSoapActionName("WeatherSoap", "GetZipForecast"));
    }

    @Test
    public void unknownOperationGivesEmptyAndUnknownBindingThrows() {
        assertEquals("", p.getSampleRequest("WeatherSoap", "Nope"));
        assertEquals("", p.getSoapActionName("WeatherSoap", "Nope"));
        assertThrows(SoapBuilderException.class, () -> p.getSampleRequest("Nope", "GetCityWeather"));
    }

    @Test
    public void unreadableUrlLeavesTheParserUnusable() {
        // The constructor does not throw for a missing file; the failure only shows as a
        // NullPointerException on first use.
        assertThrows(NullPointerException.class, () -> new Parser("file:stubs/none.wsdl").getBindingNames());
    }
}
