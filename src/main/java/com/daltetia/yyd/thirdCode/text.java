/*
 * Declares an empty class with no fields or methods.
 */
package com.daltetia.yyd.thirdCode;

public class text {
}
