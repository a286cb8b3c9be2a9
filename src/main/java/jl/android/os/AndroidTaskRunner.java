/*
 * Concrete task runner that closes the self-referencing type parameter and adds no members of its
 * own.
 */
package jl.android.os;

public class AndroidTaskRunner extends ATaskRunner<AndroidTaskRunner> {
}
