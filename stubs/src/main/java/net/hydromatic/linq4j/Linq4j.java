// Stand-in for linq4j: entry point that wraps a list as an Enumerable.
package net.hydromatic.linq4j;

import java.util.List;

public class Linq4j {
    public static <T> Enumerable<T> asEnumerable(List<T> list) {
        return new Enumerable<>(list);
    }
}
