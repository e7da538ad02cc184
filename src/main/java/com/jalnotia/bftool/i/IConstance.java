/*
 * Empty marker interface implemented by ICanvas and IDisplay; it declares no members.
 */
package com.jalnotia.bftool.i;

public interface IConstance {
}
