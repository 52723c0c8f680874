package Gbt.core.rest;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.CollectionType;

/**
 * Define enum with three function
 * <ul>
 *  <li> Define service uri in enum. </li>
 *  <li> Define service http method in enum. </li>
 *  <li> Define service data type in enum. </li>
 * </ul>
 *
 */


public interface RESTServicesModule {
  /**
   * Service name is Gbt case depend on way speak.
   *
   * @return Service name.
   */
  public String getServiceName();
  /**
   * Service URI is api call.
   *
   * @return Service http uri.
   */
  public String getServiceURI();
  /**
   * There's multiple http methods in RESTful.
   *
   * @return Service http method.
   */
  public RESTHttpMethods getMethods();
  /**
   * Define this service input the type in list of Java type.
   *
   * @return Request payload Java type.
   */
  public JavaType getRequestPayloadJavaType();
  /**
   * Collection form of the request type, meant for use when isCollectionRequest is true.
   */
  public CollectionType getRequestPayloadCollectionType();
  /**
   * Define this service output the type of list of Java type.
   *
   * @return Response payload Java type.
   */
  public JavaType getResponsePayloadJavaType();
  /**
   * Collection form of the response type, meant for use when isCollectionResponse is true.
   */
  public CollectionType getResponsePayloadCollectionType();
  /**
   * If enum define for unmarshall data, this method should be called at first.
   *
   * @return A boolean value represent for multiple data or single data in marshall.
   */
  public boolean isCollectionRequest();
  /**
   * If enum define for module unmarshall data, this method should call at first.
   *
   * @return A boolean value represent for multiple data or single data in unmarshall.
   */
  public boolean isCollectionResponse();
}
