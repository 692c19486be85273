// Stand-in for Kotlin's Reflection.getOrCreateKotlinClass (outside code, renamed copy).
package app.reflection;

import app.declaration.DeclarationOwner;

public final class ClassResolver implements DeclarationOwner {
    public final Class<?> jClass;

    public ClassResolver(Class<?> jClass) {
        this.jClass = jClass;
    }

    public static DeclarationOwner resolve(Class<?> jClass) {
        return new ClassResolver(jClass);
    }

    @Override
    public boolean equals(Object other) {
        // Unlike Kotlin's class references, which compare boxed types, a primitive class and its
        // wrapper class are unequal here.
        return other instanceof ClassResolver && ((ClassResolver) other).jClass == jClass;
    }

    @Override
    public int hashCode() {
        return jClass.hashCode();
    }
}
