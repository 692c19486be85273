// Stand-in for com.dratazo.sdk.core.ui.manager.ScriptEngine (outside code).
package com.dratazo.sdk.core.ui.manager;

public class ScriptEngine {
}
