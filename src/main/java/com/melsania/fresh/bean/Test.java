/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.melsania.fresh.bean;

public class Test {
}
