/*
 * Pairs a result code with a detail message; toString shows both as "[code] - Caused by: message".
 */
package com.belmeza.scene.model;

public class ResultStatus {
  public ResultCode code;
  public String message;

  @Override
  public String toString(){
    return String.format("[%s] - Caused by: %s",code,message);
  }

  public ResultStatus(ResultCode code, String message) {
    this.code=code;
    this.message=message;
  }
}
