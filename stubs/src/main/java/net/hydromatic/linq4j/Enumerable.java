// Stand-in for linq4j: the few list queries the app runs (select, where, distinct, toList).
package net.hydromatic.linq4j;

import net.hydromatic.linq4j.function.EqualityComparer;
import net.hydromatic.linq4j.function.Function1;
import net.hydromatic.linq4j.function.Predicate1;

import java.util.ArrayList;
import java.util.List;

public class Enumerable<T> {
    private final List<T> items;

    Enumerable(List<T> items) {
        this.items = items;
    }

    public <R> Enumerable<R> select(Function1<T, R> selector) {
        List<R> out = new ArrayList<>();
        for (T t : items) out.add(selector.apply(t));
        return new Enumerable<>(out);
    }

    public Enumerable<T> where(Predicate1<T> predicate) {
        List<T> out = new ArrayList<>();
        for (T t : items) if (predicate.apply(t)) out.add(t);
        return new Enumerable<>(out);
    }

    /** Keeps the first of each group of equal items, in their order. */
    public Enumerable<T> distinct(EqualityComparer<T> comparer) {
        List<T> out = new ArrayList<>();
        for (T t : items) {
            boolean seen = false;
            for (T o : out) {
                if (comparer.hashCode(o) == comparer.hashCode(t) && comparer.equal(o, t)) {
                    seen = true;
                    break;
                }
            }
            if (!seen) out.add(t);
        }
        return new Enumerable<>(out);
    }

    /** A new mutable list. */
    public List<T> toList() {
        return new ArrayList<>(items);
    }
}
