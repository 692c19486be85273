// Stand-in for Kotlin's FunctionReference (outside code, renamed copy): a bound callable reference.
package app.reflection;

import app.declaration.DeclarationOwner;

public abstract class MethodReference {
    public final int arity;
    public final Object receiver;

    public MethodReference(int arity, Object receiver) {
        this.arity = arity;
        this.receiver = receiver;
    }

    public abstract String getMethodName();

    public abstract DeclarationOwner getTargetClass();

    public abstract String getSignature();
}
