// Stand-in for linq4j: the one-argument test Enumerable.where takes.
package net.hydromatic.linq4j.function;

public interface Predicate1<T0> {
    boolean apply(T0 a0);
}
