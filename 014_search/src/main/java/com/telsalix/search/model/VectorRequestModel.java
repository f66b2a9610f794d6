/*
 * Request body holding a list of Base64-encoded vectors, each with an id and a type; a missing
 * list is read as empty so callers can test hasVectors without null checks.
 */
package com.telsalix.search.model;

import com.telsalix.search.exception.HSRequestException;

import java.util.Base64;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class VectorRequestModel {

    /**
     * Shared instance with no vectors, so hasVectors is false.
     */
    public static final VectorRequestModel EMPTY = new VectorRequestModel();

    private List<Vector> vectors;

    public List<Vector> getVectors() {
        // Returns an immutable empty list rather than null when no vectors were supplied.
        return vectors == null ? List.of() : vectors;
    }

    public boolean hasVectors() {
        return !getVectors().isEmpty();
    }

    public static class Vector {
        private String id;
        private String type;
        private String data;

        public String getData() {
            return data;
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        /**
         * Rejects data in three stages, each with an HSRequestException: blank text, text the
         * standard Base64 decoder refuses, and text that decodes to zero bytes.
         */
        public byte[] decode() throws HSRequestException {
            if (StringUtils.isBlank(data))
                throw new HSRequestException("No Base64 data.");
            final byte[] decoded;
            try {
                decoded = Base64.getDecoder().decode(data);
            } catch (IllegalArgumentException e) {
                throw new HSRequestException("Invalid base64 data.");
            }
            if (decoded.length == 0)
                throw new HSRequestException("data is empty.");
            return decoded;
        }
    }
}
