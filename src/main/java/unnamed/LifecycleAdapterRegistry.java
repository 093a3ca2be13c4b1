/*
 * Decides, once per observer class, how its lifecycle callbacks are to be delivered, and caches
 * that answer in typeCache. A class gets type 2 when a generated adapter named after it can be
 * loaded, or when it has no annotated methods and every observer supertype yields adapters. In
 * that case callbackCache holds the adapter constructors, which instantiateAdapter later calls
 * with the observer. Otherwise the class gets type 1 and relies on annotated methods found by
 * reflection, through CallbackInfoCache. Supertypes are resolved recursively first, so their cache
 * entries exist before a subclass reads them.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public abstract class LifecycleAdapterRegistry {
   // Per class: 1 when no adapter constructors are used, 2 when they are kept in callbackCache.
   public static final HashMap typeCache = new HashMap<>();
   /**
    * Per class, the list of adapter constructors: a single generated constructor, or the
    * superclass's list followed by each observer interface's list.
    */
   public static final HashMap callbackCache = new HashMap<>();

   /**
    * Calls a one-argument adapter constructor with the observer, wrapping any reflective failure
    * in an unchecked RuntimeException.
    */
   public static Object instantiateAdapter(Constructor constructor, ObserverBase observer) {
      try {
         return constructor.newInstance(observer);
      } catch (IllegalAccessException e) {
         throw new RuntimeException(e);
      } catch (InstantiationException e) {
         throw new RuntimeException(e);
      } catch (InvocationTargetException e) {
         throw new RuntimeException(e);
      }
   }

   /**
    * Returns 1 or 2 and memoizes the result. Both results are stored before returning, including
    * the early exits for supertypes of type 1.
    */
   public static int resolveCallbackType(Class type) {
      HashMap typeCache = LifecycleAdapterRegistry.typeCache;
      Integer cached = (Integer)typeCache.get(type);
      if (cached != null) {
         return cached;
      }
      String canonicalName = type.getCanonicalName();
      int callbackType = 1;
      // getCanonicalName is null for local and anonymous classes, so such classes skip the adapter
      // search and stay type 1.
      if (canonicalName != null) {
         List adapters = null;
         AccessibleObject constructor;
         try {
            Package typePackage = type.getPackage();
            String className = type.getCanonicalName();
            String packageName;
            if (typePackage != null) {
               packageName = typePackage.getName();
            } else {
               packageName = "";
            }

            // The package prefix and its dot are cut off, leaving nested names such as
            // Outer.Inner. That name becomes Outer_Inner_LifecycleAdapter, looked up in the same
            // package.
            if (packageName.length() != 0) {
               className = className.substring(packageName.length() + 1);
            }

            String adapterName = StringHelper.replace(className, ".", "_").concat("_LifecycleAdapter");
            // The adapter must declare a constructor taking exactly the observer's class; a
            // missing one is passed to ExceptionHelper.rethrow, not treated as absent.
            constructor = Class.forName(packageName.length() != 0 ? packageName + "." + adapterName : adapterName).getDeclaredConstructor(type);
            if (!constructor.isAccessible()) {
               constructor.setAccessible(true);
            }
         } catch (ClassNotFoundException e) {
            // No generated adapter: fall through to scanning the class's own methods.
            constructor = null;
         } catch (NoSuchMethodException e) {
            ExceptionHelper.rethrow(e);
            return 0;
         }

         HashMap callbackCache = LifecycleAdapterRegistry.callbackCache;
         if (constructor != null) {
            callbackCache.put(type, CollectionHelper.listOf(constructor));
            callbackType = 2;
         } else {
            CallbackInfoCache infoCache = CallbackInfoCache.INSTANCE;
            HashMap hasLifecycleMethodsMap = infoCache.hasLifecycleMethodsMap;
            Boolean known = (Boolean)hasLifecycleMethodsMap.get(type);
            boolean hasLifecycleMethods;
            // The per-class scan result is stored in CallbackInfoCache, so each class's methods
            // are examined at most once. Only the first annotated method matters, since createInfo
            // is given the whole method array.
            if (known == null) {
               Method[] declaredMethods;
               try {
                  // Reflecting on methods whose signatures name classes missing at runtime throws
                  // NoClassDefFoundError, which is reported here with guidance.
                  declaredMethods = type.getDeclaredMethods();
               } catch (NoClassDefFoundError e) {
                  throw new IllegalArgumentException("The observer class has some methods that use newer APIs which are not available in the current OS version. Lifecycles cannot access even other methods so you should make sure that your observer classes only access framework classes that are available in your min API level OR use lifecycle:compiler annotation processor.", e);
               }

               int length = declaredMethods.length;
               int index = 0;
               while(true) {
                  if (index >= length) {
                     hasLifecycleMethodsMap.put(type, Boolean.FALSE);
                     hasLifecycleMethods = false;
                     break;
                  }

                  if (declaredMethods[index].getAnnotation(OnLifecycleEventAnnotation.class) != null) {
                     infoCache.createInfo(type, declaredMethods);
                     hasLifecycleMethods = true;
                     break;
                  }

                  index++;
               }
            } else {
               hasLifecycleMethods = known;
            }

            // A class with annotated methods keeps type 1. Only classes without them try to
            // inherit adapters from observer supertypes.
            if (!hasLifecycleMethods) {
               Class superclass = type.getSuperclass();
               if (superclass != null && ObserverBase.class.isAssignableFrom(superclass)) {
                  // One reflective supertype forces the whole class onto the reflective path, so
                  // the class is cached as 1 at once.
                  if (resolveCallbackType(superclass) == 1) {
                     typeCache.put(type, callbackType);
                     return callbackType;
                  }

                  Collection superAdapters = (Collection)callbackCache.get(superclass);
                  // The superclass's list is copied so that adding interface adapters below never
                  // changes the superclass's own cache entry.
                  adapters = new ArrayList<>(superAdapters);
               }

               Class[] interfaces = type.getInterfaces();
               for (Class anInterface : interfaces) {
                  if (anInterface != null && ObserverBase.class.isAssignableFrom(anInterface)) {
                     if (resolveCallbackType(anInterface) == 1) {
                        typeCache.put(type, callbackType);
                        return callbackType;
                     }

                     if (adapters == null) {
                        adapters = new ArrayList<>();
                     }

                     adapters.addAll((Collection)callbackCache.get(anInterface));
                  }
               }

               // adapters stays null when no supertype is an observer, leaving the class at type
               // 1.
               if (adapters != null) {
                  callbackCache.put(type, adapters);
                  callbackType = 2;
               }
            }
         }
      }

      typeCache.put(type, callbackType);
      return callbackType;
   }
}
