/*
 * Declares an empty class with no members.
 */
package com.iflytek.core.utils;

public class JSONHelper {

}
