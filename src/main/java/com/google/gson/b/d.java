package com.google.gson.b;

import com.google.gson.c_2;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.v;
import com.google.gson.w;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

/**
 * Decides which classes and fields are skipped. As a factory it returns an adapter only for types
 * skipped in at least one direction.
 */
public final class d
  implements w, Cloneable
{
  public static final d a = new d();
  // when set, only fields carrying the com.google.gson.a.a_2 annotation are included
  private boolean e;
  // version to check against; -1.0 means no version is set
  private double b = -1.0D;
  // excluded field modifiers, static (8) and transient (128) by default
  private int c = 136;
  // whether inner (non-static member) classes are included
  private boolean d = true;
  // strategies used when serializing
  private List<com.google.gson.b_2> f = Collections.emptyList();
  // strategies used when deserializing
  private List<com.google.gson.b_2> g = Collections.emptyList();

  @Override
  protected Object clone()
    throws CloneNotSupportedException
  {
    return a();
  }

  /**
   * Shallow copy: the copy shares the f and g strategy lists with this instance.
   */
  protected d a()
  {
    try
    {
      return (d)super.clone();
    }
    catch (CloneNotSupportedException exception)
    {
      // Cannot happen, because this class implements Cloneable.
      throw new AssertionError(exception);
    }
  }

  @Override
  public <T> v<T> a(final com.google.gson.f gson, final com.google.gson.c.a_2<T> type)
  {
    Class<? super T> rawType = type.a();
    final boolean skipSerialize = a(rawType, true);
    final boolean skipDeserialize = a(rawType, false);
    if ((!skipSerialize) && (!skipDeserialize))
    {
      // Null lets gson move on to the next factory when the type is skipped in neither direction.
      return null;
    }
    return new v<T>()
    {
      private v<T> f;

      @Override
      public T b(JsonReader reader)
        throws IOException
      {
        if (skipDeserialize)
        {
          reader.skipValue();
          return null;
        }
        return b().b(reader);
      }

      @Override
      public void a(JsonWriter writer, T value)
        throws IOException
      {
        if (skipSerialize)
        {
          writer.nullValue();
          return;
        }
        b().a(writer, value);
      }

      // Looks up the next adapter for this type lazily, skipping this factory
      private v<T> b()
      {
        // Looked up on first use, so a type skipped both ways never needs a delegate.
        v delegate = f;
        if (delegate == null)
        {
          delegate = gson.a(d.this, type);
          f = delegate;
        }
        return delegate;
      }
    };
  }

  public boolean a(Field field, boolean serialize)
  {
    // With the default 136 (8 | 128), static and transient fields are skipped.
    if ((c & field.getModifiers()) != 0)
    {
      return true;
    }
    // The version check runs only when b has been set away from -1.0.
    if ((b != -1.0D)
        && (!a(field.getAnnotation(com.google.gson.a.d.class), field.getAnnotation(com.google.gson.a.e.class))))
    {
      return true;
    }
    if (field.isSynthetic())
    {
      return true;
    }
    if (e)
    {
      com.google.gson.a.a_2 annotation = field.getAnnotation(com.google.gson.a.a_2.class);
      // With e set, a field without the annotation is skipped both ways. Otherwise a() governs
      // writing and b() governs reading.
      if ((annotation == null) || (serialize ? !annotation.a() : !annotation.b()))
      {
        return true;
      }
    }
    if ((!d) && (b(field.getType())))
    {
      return true;
    }
    if (a(field.getType()))
    {
      return true;
    }
    List<com.google.gson.b_2> strategies;
    if (serialize)
    {
      strategies = f;
    }
    else
    {
      strategies = g;
    }
    // The first strategy that returns true skips the field.
    if (!strategies.isEmpty())
    {
      c_2 attributes = new c_2(field);
      for (com.google.gson.b_2 strategy : strategies)
      {
        if (strategy.a(attributes))
        {
          return true;
        }
      }
    }
    return false;
  }

  public boolean a(Class<?> clazz, boolean serialize)
  {
    if ((b != -1.0D) && (!a(clazz.getAnnotation(com.google.gson.a.d.class), clazz.getAnnotation(com.google.gson.a.e.class))))
    {
      return true;
    }
    if ((!d) && (b(clazz)))
    {
      return true;
    }
    if (a(clazz))
    {
      return true;
    }
    for (com.google.gson.b_2 strategy : serialize ? f : g)
    {
      if (strategy.a(clazz))
      {
        return true;
      }
    }
    return false;
  }

  // Anonymous or local classes, enums excepted
  private boolean a(Class<?> clazz)
  {
    // Enum constants with bodies are anonymous classes, so enums must be let through here.
    return (!Enum.class.isAssignableFrom(clazz)) && ((clazz.isAnonymousClass()) || (clazz.isLocalClass()));
  }

  // Member classes that are not static
  private boolean b(Class<?> clazz)
  {
    return (clazz.isMemberClass()) && (!c(clazz));
  }

  private boolean c(Class<?> clazz)
  {
    // 8 is the static modifier bit.
    return (clazz.getModifiers() & 8) != 0;
  }

  private boolean a(com.google.gson.a.d lowerBound, com.google.gson.a.e upperBound)
  {
    return (a(lowerBound)) && (a(upperBound));
  }

  private boolean a(com.google.gson.a.d lowerBound)
  {
    // The lower bound is inclusive: with b = 1.1, a bound of 1.1 passes and 1.2 is excluded.
    return (lowerBound == null) || (!(lowerBound.a() > b));
  }

  private boolean a(com.google.gson.a.e upperBound)
  {
    // The upper bound is exclusive: with b = 1.1, a bound of 1.1 is excluded and 1.2 passes.
    return (upperBound == null) || (!(upperBound.a() <= b));
  }
}
