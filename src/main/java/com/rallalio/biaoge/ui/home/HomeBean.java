/*
 * Declares no fields, constructors or methods.
 */
package com.rallalio.biaoge.ui.home;

public class HomeBean {
}
