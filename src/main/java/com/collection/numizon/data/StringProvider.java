/*
 * Gives data code three resource-backed strings without it holding a Context.
 */
package com.collection.numizon.data;

public interface StringProvider {

    String getOtherSectionText();

    String getServerUrl();

    String getWhatIsItUrl();

}
