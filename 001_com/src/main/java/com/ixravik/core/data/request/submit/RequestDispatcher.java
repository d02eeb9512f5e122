package com.ixravik.core.data.request.submit;

import com.ixravik.d.c.query.ReportBuilder;
import com.ixravik.app.task.schedule.alarm.AlarmScheduler;
import com.ixravik.report.model.Record;

// Request dispatcher
public class RequestDispatcher {
  public static AlarmScheduler sender = new AlarmScheduler();

  public void dispatch(Record scope) {
    sender.schedule(scope);
  }
  public void dispatchSafely(Record scope, boolean checkTable) {
    try {
      String code = scope.label;
      try {
        ReportBuilder builder = new ReportBuilder(code, decodeText(""), scope.toMap(), null, scope);
      }
      catch (Exception e2) {
      

      }
    }
    catch (Exception e) {
    

    }
    
  }

  public void forward(Record request, boolean isNewItem) {
    sender.schedule(request);
  }
  
  public void forwardSafely(Record request) {
    try {
      String type = request.label;
      try {
        ReportBuilder builder = new ReportBuilder(type, decodeText(""), request.toMap(), null, request);
      }
      catch (Exception e2) {
      

      }
    }
    catch (Exception e) {
    

    }
  }

  // Every character is xored with a key that cycles over five values
  private static String decodeText(String encodedText) {
    char[] decodedText = encodedText.toCharArray();
    int i = 0;

    while (i < decodedText.length) {
      char currentChar = decodedText[i];
      int xor;
      switch (i % 5){
        case 0:
          xor=69;
          break;
        case 1:
          xor=1;
          break;
        case 2:
          xor=44;
          break;
        case 3:
          xor= 31;
          break;
        default:
          xor = 127;
      }
      decodedText[i] = (char) (currentChar ^ xor);
      i++;
    }

    return new String(decodedText);
  }
  
}
