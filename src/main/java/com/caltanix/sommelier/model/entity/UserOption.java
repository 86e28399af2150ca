package com.caltanix.sommelier.model.entity;

/**
 * 我的隐私
 */
public class UserOption {
}
