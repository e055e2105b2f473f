// Stand-in for the WeChat open SDK's ConstantsAPI (see README).
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {
    int COMMAND_SENDAUTH = 1;
}
