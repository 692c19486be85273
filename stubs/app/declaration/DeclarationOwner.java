// Stand-in for Kotlin's KDeclarationContainer (outside code, renamed copy): the owner of a callable reference.
package app.declaration;

public interface DeclarationOwner {
}
