/*
 * Abstract class with no members, usable only as a base type.
 */
package cn.evvonex.listener;

public abstract class ShareCallback {
}
