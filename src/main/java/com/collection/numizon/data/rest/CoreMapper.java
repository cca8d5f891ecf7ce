package com.collection.numizon.data.rest;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON mapper for mapping Numizon API descriptors to internal entities.
 */
class CoreMapper {
    //region Class members
    private final ObjectMapper objectMapper = new ObjectMapper();
    //endregion

    //region Constructor
    /**
     * Creates a new instance of {@link CoreMapper}.
     */
    CoreMapper() {
        // Extra JSON fields the entities lack are ignored, so the server can add fields without
        // breaking parsing.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // An empty array sent where an object is expected maps to null instead of failing.
        objectMapper.configure(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT, true);
    }
    //endregion

    //region Getters
    /**
     * Getter for retrieving the object mapper to map JSON.
     *
     * @return The object mapper.
     */
    ObjectMapper getObjectMapper() {
        return objectMapper;
    }
    //endregion
}
