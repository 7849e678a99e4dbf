/*
 * Generic, read-only response envelope holding an int status, a message, a payload of type T and a
 * nested envelope d of the same type; with no setters or constructor, fields keep Java defaults
 * unless filled from outside.
 */
package cn.zendelio.shop.entity;

import java.io.Serializable;

public class BaseEntity<T> implements Serializable {
    private int Status;
    private T Data;
    private String Msg;
    private BaseEntity<T> d;

    public int getStatus() {
        return Status;
    }

    public T getData() {
        return Data;
    }

    public String getMsg() {
        return Msg;
    }

    public BaseEntity<T> getD() {
        return d;

    }
}
