package cn.evvonex.bean;

/**
 * One cell of the share grid. The grid binds no fields.
 */
public class ShareInfo {
}
