/*
 * Method codes for requests: GET is 0 and POST is 1, the same values as Volley's Request.Method,
 * which receives them unchanged.
 */
package com.dorvobex.zailai.http.base;

public class HttpMethod {
	public static final int GET = 0;
	public static final int POST = 1;
}
