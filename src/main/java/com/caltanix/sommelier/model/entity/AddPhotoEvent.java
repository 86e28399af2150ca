/*
 * Declares an empty class with no fields or methods.
 */
package com.caltanix.sommelier.model.entity;

public class AddPhotoEvent {

}
