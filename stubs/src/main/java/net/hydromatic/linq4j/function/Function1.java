// Stand-in for linq4j: the one-argument function Enumerable.select takes.
package net.hydromatic.linq4j.function;

public interface Function1<T0, R> {
    R apply(T0 a0);
}
