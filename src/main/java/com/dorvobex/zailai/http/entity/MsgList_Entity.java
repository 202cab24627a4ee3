/*
 * Declares an empty type with no fields or methods; it is the element type of the list held by
 * MsgList_Response.
 */
package com.dorvobex.zailai.http.entity;

public class MsgList_Entity {
}
