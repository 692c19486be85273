/*
 * The static initializer passes four ConstantCallables to f_2.a in a fixed order (3, 0, 1, 2),
 * keeps only the index 0 result as registry, and reads p_2.a so that p_2 initializes.
 */
package app.lazy;

import c3.f_2;

import l8.c_2;

import v8.p_2;

public abstract class ServiceRegistry {

    public static final c_2 registry;

    static {

        f_2.a(new ConstantCallable(3));

        // Initialize Registry
        registry = f_2.a(new ConstantCallable(0));

        f_2.a(new ConstantCallable(1));
        // Reading the field initializes p_2
        int value = p_2.a;
        f_2.a(new ConstantCallable(2));
    }
}
