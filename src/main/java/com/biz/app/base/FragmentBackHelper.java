/*
 * Contract for a fragment that reacts to a back press, returning a boolean.
 */
package com.biz.app.base;

public interface FragmentBackHelper {

    boolean onBackPressed();
}
