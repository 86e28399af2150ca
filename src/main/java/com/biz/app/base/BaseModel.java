/*
 * Empty base class with no fields or behaviour to inherit.
 */
package com.biz.app.base;

public class BaseModel {

}
