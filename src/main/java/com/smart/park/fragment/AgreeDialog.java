/*
 * Declares an empty public class with no fields or methods.
 */
package com.smart.park.fragment;

public class AgreeDialog {
}
