// Stand-in for Tink primitives (outside code); the registry is primitives.PrimitiveRegistry.
package app.crypto.primitive

interface AeadPrimitive

interface DeterministicPrimitive
