// Stand-in for linq4j: equality used by Enumerable.distinct.
package net.hydromatic.linq4j.function;

public interface EqualityComparer<T> {
    boolean equal(T v1, T v2);

    int hashCode(T t);
}
