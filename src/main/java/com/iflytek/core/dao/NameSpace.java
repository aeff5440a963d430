/*
 * An empty final class: it declares no fields, constructors or methods.
 */
package com.iflytek.core.dao;

public final class NameSpace {
}
