// Stand-in for the cloud speech engine's keyword-spotting result (com.alibaba.idst.nui, not
// served); the code only passes it on.
package com.alibaba.idst.nui;

public class KwsResult {
}
