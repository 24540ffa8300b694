/*
 * Has no fields or behaviour; only its type carries meaning.
 */
package com.ellabex.excelsoft.entity;

/**
 * @description SaveDocEvent
 */
public class SaveDocEvent {
    public SaveDocEvent() {
    }
}
