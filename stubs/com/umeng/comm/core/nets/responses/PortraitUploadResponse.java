/*
 * Stand-in for UMeng's community SDK (com.umeng.comm.core.nets.responses.PortraitUploadResponse),
 * which no registry here serves: the answer to a portrait update.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.nets.Response;

public class PortraitUploadResponse extends Response {
}
