/*
 * Stores a callable's receiver, owner class, name, signature and top-level flag. b() and d()
 * return the name and signature, and c() derives a container from the owner.
 */
package reflection;

import b9.j_2;

import java.io.Serializable;

public abstract class CallableReferenceBase implements g9.a_2, Serializable {

    /**
     * Transient, so it is skipped during serialization and is null after deserialization.
     */
    public transient g9.a_2 reflected;

    public final Object receiver;
    public final Class owner;
    public final String name;
    public final String signature;
    public final boolean topLevel;

    public CallableReferenceBase(Object receiver, Class owner, String name, String signature, boolean topLevel) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.topLevel = topLevel;
    }

    public abstract g9.a_2 a();


    public g9.c_2 c() {
        Class owner = this.owner;
        g9.c_2 container;
        // No owner gives no container. Top-level owners are wrapped in j_2; other owners go
        // through Reflection.createKotlinClass.
        if (owner == null) {
            container = null;
        } else if (topLevel) {
            Reflection.factory.getClass();
            container = new j_2(owner, "");
        } else {
            container = Reflection.createKotlinClass(owner);
        }
        return container;
    }

    public String b() {
        return this.name;
    }

    public String d() {
        return this.signature;
    }

}
