// Stand-in for Kotlin's Lambda base class (outside code): a function object with a fixed arity.
package lambdas;

public abstract class FixedArityFunction {
    public final int arity;

    public FixedArityFunction(int arity) {
        this.arity = arity;
    }

    public int getArity() {
        return this.arity;
    }
}
