/*
 * Stand-in for UMeng's community SDK (com.umeng.comm.core.nets.Response), which no registry here
 * serves: a server's answer; errCode 0 is success.
 */
package com.umeng.comm.core.nets;

public class Response {

    public int errCode;
    public String errMsg;
}
