/*
 * Checks that a list of component descriptors forms an acyclic dependency graph. Each component
 * becomes one node, registered under a TaggedKey for each of its public interfaces. Every
 * non-injection dependency then adds an edge from the dependent node to each provider of the
 * matching key. Kahn's topological sort peels off nodes that nothing depends on. If fewer nodes
 * are processed than components were passed in, the nodes still linked are reported in the
 * exception.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class DependencyGraphValidator {
   public static final int INITIAL_VALUE = 0;

   /**
    * One component in the graph: the components it depends on and the components that depend on it.
    */
   public static final class ComponentNode {
      public final ComponentInfo2 info;
      /**
       * Nodes this component depends on; filled in the edge pass and never cleared by the sort.
       */
      public final HashSet<ComponentNode> outgoing = new HashSet<>();
      /**
       * Nodes that depend on this component; the sort removes entries, so after a failed sort only
       * unresolved edges remain.
       */
      public final HashSet<ComponentNode> incoming = new HashSet<>();

      public ComponentNode(ComponentInfo2 info) {
         this.info = info;
      }
   }

   /**
    * Throws IllegalArgumentException for a duplicate provider. Throws
    * DependencyCycleException when the sort cannot visit every component.
    */
   public static void validateDependencies(ArrayList<ComponentInfo2> componentInfos) {
      // Maps each (interface, eager) key to its providers; a component with several interfaces
      // shares one node across several sets.
      HashMap<TaggedKey, Set<ComponentNode>> dependencyMap = new HashMap<>(componentInfos.size());
      int componentCount = componentInfos.size();
      int processedCount = INITIAL_VALUE;

      for(int index = 0; index < componentCount; ++index) {
         ComponentInfo2 componentInfo = componentInfos.get(index);
         ComponentNode componentNode = new ComponentNode(componentInfo);
         Iterator<TypeHelper> iterator = componentInfo.publicInterfaces.iterator();

         while(iterator.hasNext()) {
            TypeHelper scope = iterator.next();
            boolean eager = componentInfo.eager;
            TaggedKey taggedKey = new TaggedKey(scope, eager);
            if(!dependencyMap.containsKey(taggedKey)) {
               dependencyMap.put(taggedKey, new HashSet<>());
            }

            Set<ComponentNode> nodeSet = dependencyMap.get(taggedKey);
            // The eager flag is part of the key, so every node in one set shares it: a non-eager
            // key accepts one provider and a second one throws, while an eager key may collect
            // many.
            if(!nodeSet.isEmpty() && !eager) {
               throw new IllegalArgumentException("Multiple components provide " + scope + ".");
            }

            nodeSet.add(componentNode);
         }
      }

      for(Set<ComponentNode> nodes : dependencyMap.values()) {
         for(ComponentNode node : nodes) {
            Iterator dependencies = node.info.dependencies.iterator();

            while(dependencies.hasNext()) {
               InjectionDependency dependency = (InjectionDependency)dependencies.next();
               if(!dependency.injection) {
                  // A dependency whose type is 2 looks up eager providers and any other type looks
                  // up non-eager ones, so it never matches a provider of the other kind.
                  TaggedKey dependencyKey = new TaggedKey(
                        dependency.anInterface, dependency.type == 2
                  );
                  Set<ComponentNode> dependentNodes = dependencyMap.get(dependencyKey);
                  // A dependency with no registered provider adds no edge and is not an error.
                  if(dependentNodes != null) {
                     for(ComponentNode dependentNode : dependentNodes) {
                        node.outgoing.add(dependentNode);
                        dependentNode.incoming.add(node);
                     }
                  }
               }
            }
         }
      }

      // Deduplicates nodes that appear under several keys so each is counted once.
      HashSet<ComponentNode> allNodes = new HashSet<>();
      for(Set<ComponentNode> nodes : dependencyMap.values()) {
         allNodes.addAll(nodes);
      }

      HashSet<ComponentNode> readyNodes = new HashSet<>();
      for(ComponentNode node : allNodes) {
         if(node.incoming.isEmpty()) {
            readyNodes.add(node);
         }
      }

      // topological sort: repeatedly remove nodes that have no incoming edges left
      while(!readyNodes.isEmpty()) {
         ComponentNode current = readyNodes.iterator().next();
         readyNodes.remove(current);
         ++processedCount;
         Iterator outgoing = current.outgoing.iterator();

         while(outgoing.hasNext()) {
            ComponentNode next = (ComponentNode)outgoing.next();
            // Removing the edge is what lets a dependency become ready. Example: if A needs B and
            // C needs B, B joins readyNodes only after both A and C are processed.
            next.incoming.remove(current);
            if(next.incoming.isEmpty()) {
               readyNodes.add(next);
            }
         }
      }

      // If A needs B and B needs A, neither starts ready, processedCount stays 0 against a size of
      // 2, and the exception is thrown.
      if(processedCount != componentInfos.size()) {
         ArrayList<ComponentInfo2> componentsList = new ArrayList<>();

         for(ComponentNode node : allNodes) {
            // Lists nodes still holding incoming edges that also have outgoing ones; in the A/B
            // case both are listed.
            if(!node.incoming.isEmpty() && !node.outgoing.isEmpty()) {
               componentsList.add(node.info);
            }
         }

         throw new DependencyCycleException(
               "Dependency cycle detected: " + Arrays.toString(componentsList.toArray())
         );
      }
   }
}
