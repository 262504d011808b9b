package com.google.gson.b.a;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.t;
import com.google.gson.v;
import com.google.gson.w;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Binds the declared fields of a class and its superclasses to JSON names.
 */
public final class i
  implements w
{
  private final com.google.gson.b.c a;
  private final com.google.gson.e b;
  private final com.google.gson.b.d c;
  private final d d;

  public i(com.google.gson.b.c constructorFactory, com.google.gson.e fieldNaming, com.google.gson.b.d excluder, d annotationAdapterFactory)
  {
    a = constructorFactory;
    b = fieldNaming;
    c = excluder;
    d = annotationAdapterFactory;
  }

  public boolean a(Field field, boolean serialize)
  {
    return a(field, serialize, c);
  }

  static boolean a(Field field, boolean serialize, com.google.gson.b.d excluder)
  {
    // A field is bound in a direction only if neither its declared type nor the field itself is
    // excluded.
    return (!excluder.a(field.getType(), serialize)) && (!excluder.a(field, serialize));
  }

  /**
   * The first name is the primary one. The others are accepted only when reading, because
   * serialize is cleared for them below.
   */
  private List<String> a(Field field)
  {
    com.google.gson.a.c annotation = field.getAnnotation(com.google.gson.a.c.class);
    if (annotation == null)
    {
      return Collections.singletonList(b.a(field));
    }
    String name = annotation.a();
    String[] otherNames = annotation.b();
    if (otherNames.length == 0)
    {
      return Collections.singletonList(name);
    }
    List<String> names = new ArrayList<>(otherNames.length + 1);
    names.add(name);
    for (String otherName : otherNames)
    {
      names.add(otherName);
    }
    return names;
  }

  @Override
  public <T> v<T> a(com.google.gson.f gson, com.google.gson.c.a_2<T> type)
  {
    Class<Object> objectClass = Object.class;
    Class<? super T> rawType = type.a();
    // Primitive classes are not assignable to Object, so null leaves them to other factories.
    if (!objectClass.isAssignableFrom(rawType))
    {
      return null;
    }
    com.google.gson.b.h constructor = a.a(type);
    return new a_2<>(constructor, a(gson, type, rawType));
  }

  private b_2 a(final com.google.gson.f gson, final Field field, String name, final com.google.gson.c.a_2<?> fieldType, boolean serialize, boolean deserialize)
  {
    final boolean isPrimitive = com.google.gson.b.i.a((Type)fieldType.a());
    com.google.gson.a.b_2 annotation = field.getAnnotation(com.google.gson.a.b_2.class);
    v annotatedAdapter;
    if (annotation != null)
    {
      // An adapter named by the annotation takes precedence over the one gson would look up.
      annotatedAdapter = this.d.a(this.a, gson, fieldType, annotation);
    }
    else
    {
      annotatedAdapter = null;
    }
    final boolean hasAnnotatedAdapter = annotatedAdapter != null;
    final v typeAdapter = annotatedAdapter == null ? gson.a(fieldType) : annotatedAdapter;
    return new b_2(name, serialize, deserialize)
    {
      @Override
      void a(JsonWriter writer, Object value)
        throws IOException, IllegalAccessException
      {
        Object fieldValue = field.get(value);
        (hasAnnotatedAdapter ? typeAdapter : new m<>(gson, typeAdapter, fieldType.b())).a(writer, fieldValue);
      }

      @Override
      void a(JsonReader reader, Object value)
        throws IOException, IllegalAccessException
      {
        Object fieldValue = typeAdapter.b(reader);
        // A null read is not assigned to a primitive field
        if ((fieldValue != null) || (!isPrimitive))
        {
          field.set(value, fieldValue);
        }
      }

      @Override
      public boolean a(Object value)
        throws IOException, IllegalAccessException
      {
        if (!i)
        {
          return false;
        }
        // A field that holds the object itself is not written
        return field.get(value) != value;
      }
    };
  }

  private Map<String, b_2> a(com.google.gson.f gson, com.google.gson.c.a_2<?> type, Class<?> rawType)
  {
    Map<String, b_2> result = new LinkedHashMap<>();
    // Interfaces have no instance fields to bind, so the walk up the superclasses is not entered.
    if (rawType.isInterface())
    {
      return result;
    }
    Type declaredType = type.b();
    com.google.gson.c.a_2 currentType = type;
    // Subclass fields are visited before superclass fields. The walk stops before Object, whose
    // fields are never bound.
    for (Class currentClass = rawType; currentClass != Object.class; currentClass = currentType.a())
    {
      for (Field field : currentClass.getDeclaredFields())
      {
        boolean serialize = a(field, true);
        boolean deserialize = a(field, false);
        if ((serialize) || (deserialize))
        {
          // Needed so get and set work on private fields.
          field.setAccessible(true);
          Type fieldType = com.google.gson.b.b_2.a(currentType.b(), currentClass, field.getGenericType());
          List<String> names = a(field);
          // Holds the first binding this field's names displaced. Any clash throws, whether with
          // an earlier field (a subclass field hiding a superclass one) or among the field's own
          // names.
          b_2 previous = null;
          for (int index = 0; index < names.size(); index++)
          {
            String name = names.get(index);
            // Only the first name is used when writing
            if (index != 0)
            {
              serialize = false;
            }
            b_2 replaced = result.put(name, a(gson, field, name, com.google.gson.c.a_2.a(fieldType), serialize, deserialize));
            if (previous == null)
            {
              previous = replaced;
            }
          }
          if (previous != null)
          {
            throw new IllegalArgumentException(declaredType + " declares multiple JSON fields named " + previous.h);
          }
        }
      }
      currentType = com.google.gson.c.a_2.a(com.google.gson.b.b_2.a(currentType.b(), currentClass, currentClass.getGenericSuperclass()));
    }
    // LinkedHashMap keeps visit order, which is the order fields are written.
    return result;
  }

  // Reads and writes an object field by field
  public static final class a_2<T>
    extends v<T>
  {
    private final com.google.gson.b.h<T> a;
    private final Map<String, b_2> b;

    a_2(com.google.gson.b.h<T> constructor, Map<String, b_2> boundFields)
    {
      a = constructor;
      b = boundFields;
    }

    @Override
    public T b(JsonReader reader)
      throws IOException
    {
      // A JSON null yields null without constructing an instance.
      if (reader.peek() == JsonToken.NULL)
      {
        reader.nextNull();
        return null;
      }
      // The instance is built before reading. Unknown names and bound fields that are not read are
      // skipped.
      T instance = a.a();
      try
      {
        reader.beginObject();
        while (reader.hasNext())
        {
          String name = reader.nextName();
          b_2 boundField = b.get(name);
          if ((boundField != null) && (boundField.j))
          {
            boundField.a(reader, instance);
            continue;
          }
          reader.skipValue();
        }
      }
      catch (IllegalStateException exception)
      {
        // Malformed structure surfaces as t instead of IllegalStateException.
        throw new t(exception);
      }
      catch (IllegalAccessException exception)
      {
        // Cannot happen, since every bound field was made accessible.
        throw new AssertionError(exception);
      }
      reader.endObject();
      return instance;
    }

    @Override
    public void a(JsonWriter writer, T value)
      throws IOException
    {
      if (value == null)
      {
        writer.nullValue();
        return;
      }
      writer.beginObject();
      try
      {
        for (b_2 boundField : b.values())
        {
          // False for fields not written and for fields that refer to the object itself.
          if (boundField.a(value))
          {
            writer.name(boundField.h);
            boundField.a(writer, value);
          }
        }
      }
      catch (IllegalAccessException exception)
      {
        throw new AssertionError(exception);
      }
      writer.endObject();
    }
  }

  // A field bound to its JSON name
  abstract static class b_2
  {
    // JSON name
    final String h;
    // whether the field is written
    final boolean i;
    // whether the field is read
    final boolean j;

    protected b_2(String name, boolean serialized, boolean deserialized)
    {
      h = name;
      i = serialized;
      this.j = deserialized;
    }

    abstract void a(JsonReader reader, Object value)
      throws IOException, IllegalAccessException;

    abstract void a(JsonWriter writer, Object value)
      throws IOException, IllegalAccessException;

    abstract boolean a(Object value)
      throws IOException, IllegalAccessException;
  }
}
