/*
 * Declares an empty public class with no fields or methods.
 */
package com.melsania.fresh.helper;

public class ApkDownLoad {

}
