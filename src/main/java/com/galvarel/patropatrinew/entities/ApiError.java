/*
 * Read-only holder for a top-level error message plus, per key, a list of error strings.
 */
package com.galvarel.patropatrinew.entities;

import java.util.List;
import java.util.Map;

public class ApiError {

    String message;
    Map<String,List<String>> errors;

    public String getMessage() {
        return message;
    }

    public Map<String,List<String>> getErrors() {
        return errors;
    }
}
