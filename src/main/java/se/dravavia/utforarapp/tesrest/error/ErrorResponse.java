package se.dravavia.utforarapp.tesrest.error;

import com.google.gson.JsonElement;

/**
 * The JSON body of a failed request: {"name": ..., "statusCode": ..., "details": {...}}. The details
 * are kept as JSON and parsed by the caller into the type the call expects (e.g. LoginError).
 */
public class ErrorResponse {
    public String name;
    public int statusCode;
    public JsonElement details;
}
