/*
 * Marks each list row as one of two kinds, so code can branch on it.
 */
package unnamed;

/**
 * What a row of the symbol lists stands for: a folder of the symbol tree or a symbol.
 */
public enum RecordKind {
    Folder,
    Symbol
}
